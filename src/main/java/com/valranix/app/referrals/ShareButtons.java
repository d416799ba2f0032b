package com.valranix.app.referrals;

/**
 * Share texts and links of the referral config. Texts hold a {referralCode} placeholder; only the
 * email entry carries a subject.
 */
public class ShareButtons {
    private Share twitter;
    private Share facebook;
    private Share sms;
    private Share email;

    public Share getTwitter() {
        return twitter;
    }

    public Share getFacebook() {
        return facebook;
    }

    public Share getSms() {
        return sms;
    }

    public Share getEmail() {
        return email;
    }

    public static class Share {
        private String text;
        private String link;
        private String subject;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public String getSubject() {
            return subject;
        }
    }
}
