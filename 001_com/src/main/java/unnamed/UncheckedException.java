/*
 * Runtime exception type with no added state or constructors.
 */
package unnamed;

public class UncheckedException extends RuntimeException
{
}
