// Stand-in for Google's User Messaging Platform (consent): the parameters of a consent request.
package com.google.android.ump;

public class ConsentRequestParameters {

    final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(Builder builder) {
        debugSettings = builder.debugSettings;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** The status does not depend on the tag here. */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
