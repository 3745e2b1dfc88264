package com.ixrorio.kuronekopayment;

/**
 * Part of the stand-in for the kuronekopayment billing library (not served by a registry here).
 */
public class Product {

    private final String id;

    private Product(Builder builder) {
        id = builder.id;
    }

    public String getId() {
        return id;
    }

    public static class Builder {
        private final String id;

        public Builder(String id) {
            this.id = id;
        }

        public Builder payload(String payload) {
            return this;
        }

        public Builder reqDecriptionToGameServer(String description) {
            return this;
        }

        public Product build() {
            return new Product(this);
        }
    }
}
