// Stand-in for navigation-compose's ComposeNavigator (renamed n3.o_2); the files only hand it on
// as the owner of a back-stack entry's dispose callback.
package n3

open class o_2
