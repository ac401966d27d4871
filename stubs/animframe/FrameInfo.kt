// Stands in for Lottie's LottieFrameInfo (renamed): the frame and progress a value callback is
// asked about. The constructor's kind is the renamed class's kind (0 is the frame info).
package animframe

class FrameInfo(@JvmField val kind: Int) {
    @JvmField var startFrame = 0f
    @JvmField var endFrame = 0f
    @JvmField var startValue: Any? = null
    @JvmField var endValue: Any? = null
    @JvmField var linearProgress = 0f
    @JvmField var interpolatedProgress = 0f
    @JvmField var overallProgress = 0f
}
