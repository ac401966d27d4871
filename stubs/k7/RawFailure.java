// Part of the k7.i_2 stand-in: the stdlib's raw form of a failed Result (Result.Failure, internal to
// the stdlib, reachable from Java), as a resumed coroutine body receives it.
package k7;

final class RawFailure {
    static Object of(Throwable e) {
        return kotlin.ResultKt.createFailure(e);
    }
}
