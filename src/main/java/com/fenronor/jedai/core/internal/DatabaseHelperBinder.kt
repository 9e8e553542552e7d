package com.fenronor.jedai.core.internal

class DatabaseHelperBinder {

    fun reportHelper(data: ReportMetaData): DatabaseHelper {
        flowState = (flowStep + 25) % 128
        val step = flowState + 41
        flowStep = step % 128
        if (step % 2 == 0) {
            // an even step fails with an ArithmeticException
            22 / 0
        }
        return data
    }

    fun openHelper(internal: ApiInternal): DatabaseHelper {
        flowStep = (flowState + 9) % 128
        flowStep = (flowState + 35) % 128
        return internal
    }

    // rolling branch state shared by all instances
    companion object {
        private var flowStep = 1
        private var flowState = 0
    }

}
