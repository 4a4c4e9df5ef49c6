// Stand-in for Google Pay com.google.android.gms.wallet.Wallet (billing; the library is not served).
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {
        private WalletOptions() {
        }

        public static final class Builder {
            public Builder() {
            }

            /**
             * The environment is checked but not kept, unlike Google Pay, whose options carry it
             * to the client.
             */
            public Builder setEnvironment(int environment) {
                if (environment != WalletConstants.ENVIRONMENT_PRODUCTION
                        && environment != WalletConstants.ENVIRONMENT_TEST) {
                    throw new IllegalArgumentException("Invalid environment value " + environment);
                }
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
