// Stand-in for the Facebook SDK's callback manager: the stand-in login answers without a Facebook
// activity, so there is no activity result of its own to take.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
