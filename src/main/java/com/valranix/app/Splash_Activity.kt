/*
 * Shows the splash layout, stores the device's SDK level, model and brand in the shared manager,
 * then sends a logged-in user to the home screen. Other users stay here and pick login or signup
 * through the two View handlers.
 */
package com.valranix.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.valranix.app.async.Refresh_Token
import com.valranix.app.captureVideo.VideoUpload_WheelModel
import org.json.JSONObject

class Splash_Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startMain()

        // These values are recorded before the login check, so they are set on every launch,
        // including redirects.
        AppController.getManager().setDEVICE_OS(Build.VERSION.SDK_INT.toString())
        AppController.getManager().setDEVICE_MODEL(Build.MODEL)
        AppController.getManager().setDEVICE_BRAND(Build.BRAND)

        // Already logged in: skip the splash and go straight to the home screen
        if (AppController.getManager().getUSER_ID() > 0 && !AppController.getManager().getACCESS_TOKEN().equals("0")) {
            if (AppController.getManager().getUPDATE_TOKEN())
                Refresh_Token(this).execute()
            OneSignal.sendTag("userId", AppController.getManager().getUSER_ID().toString())
            val next = Intent(this, New_Home_Screen::class.java)
            startActivity(next)
            // Finishing removes the splash from the back stack, so Back from home does not return
            // here.
            finish()
        }

    }

    fun startLogin(v: View){
        startActivity(Intent(this, NewLoginActivity::class.java))
    }

    fun startSignup(v: View){
        startActivity(Intent(this, Signup_Activity::class.java))
    }


    internal fun startMain() {
        setContentView(R.layout.activity_splash_)
    }

    /**
     * Round-trips a default VideoUpload_WheelModel through Gson into a JSONObject, giving null if
     * parsing throws.
     */
    private val gameIDObj:JSONObject?
        get() {
            val wheelModel = VideoUpload_WheelModel()
            val jsonInString = Gson().toJson(wheelModel)
            try {
                return JSONObject(jsonInString)
            } catch (e: Exception) {
                Log.e("ExpIn_getGameIDObj-->", e.message ?: "")
            }
            return null
        }


}
