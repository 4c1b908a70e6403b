/* Stand-in for the PassGuard secure keyboard's native library: BaseActivity loads "PassGuard",
 * and the Java stand-in (stubs/vendor/cn/passguard) calls nothing native, so the library is empty. */
