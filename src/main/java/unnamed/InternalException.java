/*
 * Unchecked exception carrying only a message, visible inside this package.
 */
package unnamed;

final class InternalException extends RuntimeException{
    InternalException(String s){
        super(s);
    }
}
