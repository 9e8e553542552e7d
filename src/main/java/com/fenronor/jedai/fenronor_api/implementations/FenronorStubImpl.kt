package com.fenronor.jedai.fenronor_api.implementations

/**
 * Used when the SDK was not initialised (no Koin application at first use of FenronorApi): every
 * call keeps the interface's empty default, so nothing runs and no callback is called.
 */
internal class FenronorStubImpl : FenronorImplementationAPI
