/*
 * Open, message-less unchecked exception that other types can subclass.
 */
package unnamed

open class NullCheckException : RuntimeException()
