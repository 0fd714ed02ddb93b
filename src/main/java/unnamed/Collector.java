/*
 * A one-method contract: collect takes an oc1 and an lb0 and returns an Object.
 */
package unnamed;

public interface Collector {
    public Object collect(oc1 downstream, lb0 completion);
}
