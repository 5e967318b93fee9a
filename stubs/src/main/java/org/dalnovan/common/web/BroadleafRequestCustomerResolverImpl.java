// Stand-in for the platform's resolver of the signed-in customer: only the members this module calls.
package org.dalnovan.common.web;

/**
 * Holds the customer of the request the current thread serves; the host sets it on sign-in (null when anonymous).
 */
public class BroadleafRequestCustomerResolverImpl {

    private static final BroadleafRequestCustomerResolverImpl INSTANCE = new BroadleafRequestCustomerResolverImpl();

    private final ThreadLocal<Object> customer = new ThreadLocal<>();

    public static BroadleafRequestCustomerResolverImpl getRequestCustomerResolver() {
        return INSTANCE;
    }

    public Object getCustomer() {
        return customer.get();
    }

    public void setCustomer(Object customer) {
        if (customer == null) {
            this.customer.remove();
        } else {
            this.customer.set(customer);
        }
    }
}
