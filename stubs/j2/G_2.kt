// Stands in for the media player's Util (renamed j2.G_2): a_3 is its DEVICE name.
package j2

object G_2 {
    @JvmField val a_3: String = android.os.Build.DEVICE
}
