/*
 * Pairs a customer type label with its id, both stored as text.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

public class CustomerTypes {
    String CustomerTypes;
    String Customerid;

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }

    public String getCustomerTypes() {
        return CustomerTypes;
    }

    public void setCustomerTypes(String customerTypes) {
        CustomerTypes = customerTypes;
    }

    /**
     * Returns the CustomerTypes field, so converting an instance to text shows the label rather
     * than the id. The result is null until setCustomerTypes is called.
     */
    @Override
    public String toString() {
        return CustomerTypes;
    }
}
