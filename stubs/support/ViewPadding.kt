// Stands in for Material's ViewUtils.RelativePadding (renamed): a view's padding as first laid out.
package support

class ViewPadding(@JvmField val start: Int, @JvmField val top: Int, @JvmField val end: Int, @JvmField val bottom: Int)
