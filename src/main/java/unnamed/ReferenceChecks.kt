/*
 * Checks references for null, either throwing NullPointerException with the message or logging it
 * and returning false.
 */
package unnamed

object ReferenceChecks {
    fun checkNotNull(reference: Any?, errorMessage: String = "reference is null", shouldThrow: Boolean = false): Boolean {
        if (reference == null) {
            if (shouldThrow) {
                throw NullPointerException(errorMessage)
            } else if(shouldThrow){
                throw NullCheckException()
            }else {
                // When shouldThrow is false, the failure is logged and false is returned.
                ErrorLogger.API.log(errorMessage)
                return false
            }
        }
        return true
    }
}
