// Stand-in for Google Mobile Ads (the old API the project calls): a request keeps what its Builder
// was given and shows it in toString().
package com.google.android.gms.ads;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdRequest {

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private final int gender;
    private final Date birthday;
    private final Boolean childDirected;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        gender = builder.gender;
        birthday = builder.birthday;
        childDirected = builder.childDirected;
        testDevices = new ArrayList<String>(builder.testDevices);
    }

    @Override
    public String toString() {
        // Lists the builder's values for the tests; the real AdRequest has no such string form.
        String day = birthday == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday);
        return "AdRequest{gender=" + gender + ", birthday=" + day + ", childDirected=" + childDirected
                + ", testDevices=" + testDevices + "}";
    }

    public static final class Builder {
        private int gender = GENDER_UNKNOWN;
        private Date birthday;
        private Boolean childDirected;
        private final List<String> testDevices = new ArrayList<String>();

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addTestDevice(String device) {
            testDevices.add(device);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
