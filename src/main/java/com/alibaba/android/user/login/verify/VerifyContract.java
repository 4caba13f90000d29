/*
 * Declares the contract between the verify view and presenter, plus VerifyContext, which carries
 * one verification attempt's state and can be passed through a Parcel. The view receives a profile
 * to log in with or a verification result, both paired with the context. The presenter moves the
 * flow to the next step or marks success. VerifyContext's parcel constructor must read fields in
 * exactly the order writeToParcel writes them, with booleans stored as ints.
 */
package com.alibaba.android.user.login.verify;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import unnamed.BasePresenter;
import unnamed.BaseView;

public interface VerifyContract {
    interface VerifyView extends BaseView<VerifyPresenter> {
        /**
         * Passes on the logged-in profile together with the context that produced it.
         */
        void loginWithProfile(UserProfileExtensionObject profile, @NonNull VerifyContext verifyContext);

        void verifyCode(String code, String reason, @NonNull VerifyContext verifyContext);

        boolean isActive();

        void onCancel();
    }

    interface VerifyPresenter extends BasePresenter {
        /**
         * triggerByUser tells whether the user started this step.
         */
        void onVerifyNext(String mobile, String upstreamCode, @NonNull VerifyContext verifyContext, boolean triggerByUser);

        void onVerifySuccess();
    }

    class VerifyContext implements Parcelable {
        /**
         * Lets Android rebuild a VerifyContext from a Parcel, and create typed arrays of it,
         * through the parcel constructor.
         */
        public static final Parcelable.Creator<VerifyContext> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new VerifyContext(parcel);
            }

            @Override
            public final Object[] newArray(int size) {
                return new VerifyContext[size];
            }
        };
        public String areaCode;
        public String fullMobile;
        /**
         * Defaults to true only for the no-arg constructor; the parcel constructor overwrites it
         * with the stored flag.
         */
        public boolean needSetPass=true;
        public String oldUserFlag;
        public String phone;
        public String seed;
        public String smsCodeToken;
        public String statisticId;
        public String target;
        public String tempCode;
        public String thirdPartyUserId;
        public boolean isDeviceSecurity;
        /**
         * Starts at 1 for a new context; a parceled one takes whatever int was written.
         */
        public int viaType=1;
        public boolean autoWukongLogin;
        public String verifySource;

        public VerifyContext() {
            super();
        }

        public VerifyContext(Parcel source) {
            // The read order must mirror writeToParcel one field at a time; adding a field means
            // adding it at the same position in both methods, or later fields will read the wrong
            // values.
            super();
            this.phone = source.readString();
            this.areaCode = source.readString();
            this.target = source.readString();
            this.oldUserFlag = source.readString();
            this.thirdPartyUserId = source.readString();
            this.smsCodeToken = source.readString();
            // Only a stored 1 becomes true; 0, or any other int, reads as false.
            boolean deviceSecurity = source.readInt() == 1;
            this.isDeviceSecurity = deviceSecurity;
            this.viaType = source.readInt();
            this.tempCode = source.readString();
            this.statisticId = source.readString();
            boolean wukongLogin = source.readInt() == 1;
            this.autoWukongLogin = wukongLogin;
            this.fullMobile = source.readString();
            this.seed = source.readString();
            this.verifySource = source.readString();
            boolean setPass = source.readInt() == 1;
            this.needSetPass = setPass;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.phone);
            dest.writeString(this.areaCode);
            dest.writeString(this.target);
            dest.writeString(this.oldUserFlag);
            dest.writeString(this.thirdPartyUserId);
            dest.writeString(this.smsCodeToken);
            dest.writeInt(this.isDeviceSecurity ? 1 : 0);
            dest.writeInt(this.viaType);
            dest.writeString(this.tempCode);
            dest.writeString(this.statisticId);
            dest.writeInt(this.autoWukongLogin ? 1 : 0);
            dest.writeString(this.fullMobile);
            dest.writeString(this.seed);
            dest.writeString(this.verifySource);
            // The last field written, so it must stay the last one read in the parcel constructor.
            int needSetPassFlag = this.needSetPass ? 1 : 0;
            dest.writeInt(needSetPassFlag);
        }
    }
}
