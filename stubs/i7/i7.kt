// Stands in for kotlin.coroutines.Continuation under its renamed name (i7.c_2): the real interface,
// named so that Java bodies can take and pass it.
package i7

interface c_2 : kotlin.coroutines.Continuation<Any?>
