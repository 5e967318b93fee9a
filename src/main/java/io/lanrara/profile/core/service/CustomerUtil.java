package io.lanrara.profile.core.service;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;

/**
 * The customer of the current request.
 */
public class CustomerUtil {

    private CustomerUtil() {
    }

    /**
     * The customer of the current request, null when there is none.
     */
    public static Customer getCustomer() {
        Object customer = BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
        // The resolver returns an Object. Anything that is not a Customer, including null, yields
        // null.
        return customer instanceof Customer ? (Customer) customer : null;
    }

    /**
     * Whether the customer of the current request is a registered (signed-in) one.
     */
    public static boolean isCustomerRegistered() {
        Customer customer = getCustomer();
        // A missing customer counts as not registered.
        return customer != null && customer.isRegistered();
    }
}
