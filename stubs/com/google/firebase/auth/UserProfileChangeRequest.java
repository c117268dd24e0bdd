// Stands in for com.google.firebase.auth.UserProfileChangeRequest (Firebase Authentication).
package com.google.firebase.auth;

public class UserProfileChangeRequest {
    final String displayName;
    final boolean displayNameSet;

    private UserProfileChangeRequest(Builder builder) {
        displayName = builder.displayName;
        displayNameSet = builder.displayNameSet;
    }

    /**
     * Only the display name is settable; the SDK builder also has setPhotoUri.
     */
    public static class Builder {
        private String displayName;
        private boolean displayNameSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            displayNameSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
