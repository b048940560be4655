package androidx.activity

/** The size in pixels of this dimension resource. */
fun Int.c(): Float = ResourceDimensions.getDimension(this)
