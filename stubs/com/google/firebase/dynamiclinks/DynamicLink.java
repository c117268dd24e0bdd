// Stands in for com.google.firebase.dynamiclinks.DynamicLink and its Builder, AndroidParameters and
// SocialMetaTagParameters (Firebase Dynamic Links): the long link is built from the builder's parts
// and the short link is the domain plus a random suffix, remembered so it can be expanded again.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private static final String SUFFIX_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        private final FirebaseDynamicLinks links;
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialParameters;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialParameters) {
            this.socialParameters = socialParameters;
            return this;
        }

        /**
         * Nothing checks that a link and a domain prefix were set, and no server is called, so the
         * Task always succeeds; the SDK's request can fail.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri.Builder longLink = Uri.parse(domainUriPrefix + "/").buildUpon()
                    .appendQueryParameter("link", String.valueOf(link));
            if (androidParameters != null) longLink.appendQueryParameter("apn", androidParameters.packageName);
            if (socialParameters != null) {
                if (socialParameters.title != null) longLink.appendQueryParameter("st", socialParameters.title);
                if (socialParameters.description != null) longLink.appendQueryParameter("sd", socialParameters.description);
                if (socialParameters.imageUrl != null) longLink.appendQueryParameter("si", socialParameters.imageUrl.toString());
            }
            SecureRandom random = new SecureRandom();
            StringBuilder suffix = new StringBuilder();
            for (int i = 0; i < 17; i++) suffix.append(SUFFIX_CHARS.charAt(random.nextInt(SUFFIX_CHARS.length())));
            Uri shortLink = Uri.parse(domainUriPrefix + "/" + suffix);
            Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            links.shortLinks.put(shortLink.toString(), longLink.build());
            return FirebaseDynamicLinks.complete(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Only the package-name form exists here; the SDK also has a no-argument builder that uses
         * the app's own package, and setters such as a minimum version.
         */
        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        private SocialMetaTagParameters(Builder builder) {
            title = builder.title;
            description = builder.description;
            imageUrl = builder.imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(this);
            }
        }
    }
}
