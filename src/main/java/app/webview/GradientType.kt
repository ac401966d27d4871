package app.webview

/** The kind of gradient a ParsedGradient holds. */
enum class GradientType { LINEAR, RADIAL, SWEEP }
