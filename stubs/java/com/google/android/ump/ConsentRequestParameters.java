// Stand-in for Google's User Messaging Platform (consent): the parameters of a consent request.
package com.google.android.ump;

public class ConsentRequestParameters {

    final ConsentDebugSettings debugSettings;
    final boolean underAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        debugSettings = builder.debugSettings;
        underAgeOfConsent = builder.underAgeOfConsent;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;
        private boolean underAgeOfConsent;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
