/*
 * Builds Retrofit service proxies, each on its own OkHttp client. The plain client adds device and
 * app-version headers. The AWSS3 client targets a base URL the caller passes in and sets a
 * Content-Type header. Two identical clients also add a bearer access token. Before every request,
 * the token clients' interceptor compares the stored expiry with the clock; once it has passed, it
 * blocks in get_refresh_token, which posts the stored refresh token through the plain client and
 * writes the new access token, expiry and logout flag back to the shared manager.
 */
package com.valranix.app.webUtils;

import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.BuildConfig;
import com.valranix.app.R;
import com.valranix.app.model.token_refresh.Token_Model;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Every factory call below sets up its own builder, so calls on different threads do not share one.
 */
public class ApiClient {
    /** Full request and response bodies are logged in a debug build only. */
    private static final HttpLoggingInterceptor.Level LOG_LEVEL = BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug")
            ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;

    //    -----------------------------------without Authntication Servise Call --------------------------------------------
    public static <S> S createService_withoutHeather(Class<S> serviceClass) {
        // Calls from this proxy go to Web_Constant.BASE_URL with no Authorization header.
        // get_refresh_token uses it, so a refresh never passes back through the token-checking
        // interceptor that started it.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Scalars is registered before Gson because Retrofit picks the first converter that
        // accepts a type. Scalars takes String and primitive bodies, such as verifyCode's
        // Call<String>. Gson accepts any type, so it has to come last. The RxJava2 adapter is what
        // lets the Observable methods in Web_Interface work.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Web_Constant.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        // This interceptor is added before the logging one, so the logged request already carries
        // these headers. Each request re-reads the device fields and the version string resource
        // rather than caching them.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();
                // header() replaces any header of the same name that the call already set; the
                // method and body are carried over unchanged.
                Request.Builder requestBuilder = original.newBuilder()
                        .header("device-type", "Android")
                        .header("device-hardware", AppController.getManager().getDEVICE_BRAND() + " " + AppController.getManager().getDEVICE_MODEL())
                        .header("device-version", AppController.getManager().getDEVICE_OS())
                        .header("version", AppController.getInstance().getApplicationContext().getResources().getString(R.string.version_code))
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                // proceed hands the rebuilt request to the next interceptor, here the logging one,
                // and then to the network.
                return chain.proceed(request);
            }
        });
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(LOG_LEVEL);
        // Connect and read timeouts are each 60 minutes. In a debug build the BODY level logs full
        // request and response bodies for every call; other builds log nothing.
        httpClient.addInterceptor(interceptor).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.MINUTES);
        // Each factory call builds a new OkHttpClient with its own connection pool and dispatcher,
        // so proxies from separate calls share no connections.
        OkHttpClient client = httpClient.build();
        builder.client(client);
        Retrofit retrofit = builder.build();
        // create returns a dynamic proxy. A badly annotated method fails only when it is first
        // called, because validateEagerly isn't set.
        return retrofit.create(serviceClass);
    }

    //    -----------------------------------without Authntication Servise Call end --------------------------------------------
    //    -----------------------------------for AWSS3 Link Servise Call --------------------------------------------
    public static <S> S createServiceFor_AWSS3(Class<S> serviceClass, String Url) {
        // Logs the base URL at error level in every build, whatever LOG_LEVEL is.
        Log.e("BaseURl-->", "" + Url);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Only Gson is registered, so services built here can't return Observable or read String
        // bodies; RequestBody and ResponseBody still pass through Retrofit's built-in converters.
        // baseUrl throws IllegalArgumentException for a malformed URL, or for one whose path
        // doesn't end in '/'.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Url)
                .addConverterFactory(GsonConverterFactory.create());

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();
                // Every request gets Content-Type application/octet and none of the device,
                // version or Authorization headers.
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type", "application/octet")
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(LOG_LEVEL);
        // Same timeouts and log level as the plain client.
        httpClient.addInterceptor(interceptor).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.MINUTES);
        OkHttpClient client = httpClient.build();
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    //    -----------------------------------for AWSS3 Link Servise Call end --------------------------------------------


    //    -----------------------------------with Authntication Servise Call --------------------------------------------
    public static <S> S createService_withHeather(Class<S> serviceClass) {
        // Same base URL, converters and adapter as the plain client; only the interceptor differs.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Web_Constant.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();
                Request.Builder requestBuilder;
                // TOK_EXP holds an absolute instant in epoch milliseconds, written by
                // get_refresh_token as now plus the token lifetime.
                long token_exp = AppController.getManager().getTOK_EXP();
                String id_accessToken;
                long convertion_time = token_exp;
                Calendar expected = Calendar.getInstance();
                expected.add(Calendar.MILLISECOND, (int) (convertion_time));

                // Current Date and Time
                Date today = Calendar.getInstance().getTime();

                // expire_time ends up as exactly the stored TOK_EXP instant. If 0 is stored, it is
                // the epoch, which is always in the past, so a refresh is forced.
                expected.setTimeInMillis(convertion_time);
                Date expire_time = expected.getTime();

                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
                // The comparison is strict, so at the exact expiry millisecond the stored token is
                // still sent. The expired branch blocks this OkHttp thread until the refresh
                // returns and then sends whatever it returned, so a failed refresh yields "Bearer
                // 0".
                if (today.after(expire_time)) {
                    id_accessToken = get_refresh_token();
                    requestBuilder =
                            original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Authorization", "Bearer " + id_accessToken)
                                    .header("device-type", "Android")
                                    .header("device-hardware", AppController.getManager().getDEVICE_BRAND() + " " + AppController.getManager().getDEVICE_MODEL())
                                    .header("device-version", AppController.getManager().getDEVICE_OS())
                                    .header("version", AppController.getInstance().getApplicationContext().getResources().getString(R.string.version_code))
                                    .method(original.method(), original.body());
                } else {
                    // An unexpired token clears the logout flag, and the stored access token is
                    // sent as it is.
                    AppController.getManager().setLOGOUT(false);
                    id_accessToken = AppController.getManager().getACCESS_TOKEN();
                    requestBuilder = original.newBuilder()
                            .header("Accept", "application/json")
                            .header("Authorization", "Bearer " + id_accessToken)
                            .header("device-type", "Android")
                            .header("device-hardware", AppController.getManager().getDEVICE_BRAND() + " " + AppController.getManager().getDEVICE_MODEL())
                            .header("device-version", AppController.getManager().getDEVICE_OS())
                            .header("version", AppController.getInstance().getApplicationContext().getResources().getString(R.string.version_code))
                            .method(original.method(), original.body());
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(LOG_LEVEL);
        httpClient.addInterceptor(interceptor).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.MINUTES);
        OkHttpClient client = httpClient.build();
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    //    -----------------------------------with Authntication Servise Call end --------------------------------------------
    //    -----------------------------------with Authntication Servise Call for getting referrals progress --------------------------------------------
    public static <S> S createServicetoReferralProgress_withHeather(Class<S> serviceClass) {
        // Builds the same client as createService_withHeather: same converters, same expiry check
        // and refresh, same headers and timeouts.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Web_Constant.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();
                Request.Builder requestBuilder;
                long token_exp = AppController.getManager().getTOK_EXP();
                String id_accessToken;
                long convertion_time = token_exp;
                Calendar expected = Calendar.getInstance();
                expected.add(Calendar.MILLISECOND, (int) (convertion_time));

                // Current Date and Time
                Date today = Calendar.getInstance().getTime();

                expected.setTimeInMillis(convertion_time);
                Date expire_time = expected.getTime();

                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
                if (today.after(expire_time)) {
                    id_accessToken = get_refresh_token();
                    requestBuilder =
                            original.newBuilder()
                                    .header("Accept", "application/json")
                                    .header("Authorization", "Bearer " + id_accessToken)
                                    .header("device-type", "Android")
                                    .header("device-hardware", AppController.getManager().getDEVICE_BRAND() + " " + AppController.getManager().getDEVICE_MODEL())
                                    .header("device-version", AppController.getManager().getDEVICE_OS())
                                    .header("version", AppController.getInstance().getApplicationContext().getResources().getString(R.string.version_code))
                                    .method(original.method(), original.body());
                } else {
                    AppController.getManager().setLOGOUT(false);
                    id_accessToken = AppController.getManager().getACCESS_TOKEN();
                    requestBuilder = original.newBuilder()
                            .header("Accept", "application/json")
                            .header("Authorization", "Bearer " + id_accessToken)
                            .header("device-type", "Android")
                            .header("device-hardware", AppController.getManager().getDEVICE_BRAND() + " " + AppController.getManager().getDEVICE_MODEL())
                            .header("device-version", AppController.getManager().getDEVICE_OS())
                            .header("version", AppController.getInstance().getApplicationContext().getResources().getString(R.string.version_code))
                            .method(original.method(), original.body());
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(LOG_LEVEL);
        httpClient.addInterceptor(interceptor).connectTimeout(60, TimeUnit.MINUTES).readTimeout(60, TimeUnit.MINUTES);
        OkHttpClient client = httpClient.build();
        builder.client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    //    -----------------------------------with Authntication Servise Call for getting referrals progress --------------------------------------------
    //    ------------------------------------synchronized method for refresh token--------------------------------------------------------------------------
    private synchronized static String get_refresh_token() {
        // Synchronized on the ApiClient class, so refreshes from concurrent requests run one at a
        // time. Each waiting thread still makes its own refresh call when its turn comes, because
        // the expiry isn't checked again here. This "0" is returned unchanged on any non-200
        // status or exception.
        String accss_token = "0";
        try {
            Token_Model model = new Token_Model();
            model.setRefreshToken(AppController.getManager().getREFRES_TOKEN());
            // Uses the header-less client, so this request carries the device headers but no
            // Authorization, and it isn't intercepted by the token check that called it.
            Web_Interface request = ApiClient.createService_withoutHeather(Web_Interface.class);
            Call<JsonObject> res = request.refreshToken(model);
            // execute() is synchronous and runs on the calling interceptor's thread. A network
            // failure throws IOException, which the catch below handles.
            retrofit2.Response<JsonObject> response = res.execute();

            if (response.code() == 200) {
                JsonObject responseBody = response.body();
                // A 200 with no body leaves responseBody null and throws here, which lands in the
                // catch with TOK_EXP unchanged. accessToken is saved before exp is read, so a body
                // lacking exp saves the new token but keeps the old TOK_EXP and returns "0".
                JSONObject object = new JSONObject(responseBody.toString());
                long converted_time;
                AppController.getManager().setACCESS_TOKEN(object.getString("accessToken"));
                long exp_time = object.getLong("exp");
                // exp is taken as a lifetime in seconds: exp 3600 gives 3,600,000 ms, so TOK_EXP
                // becomes now plus one hour.
                converted_time = exp_time * 1000;
                Date today = new Date();
                long set_convertedTime = today.getTime() + converted_time;
                AppController.getManager().setTOK_EXP(set_convertedTime);
                accss_token = object.getString("accessToken");
                AppController.getManager().setLOGOUT(false);
            } else if (response.code() >= 400 && response.code() < 500) {
                // Only a 4xx status sets the logout flag to true. A 5xx or any other code, and any
                // exception, leave it false.
                AppController.getManager().setLOGOUT(true);
            } else {
                AppController.getManager().setLOGOUT(false);
            }

        } catch (Exception e) {
            AppController.getManager().setLOGOUT(false);
            Log.e("Exp_in_t_Ref", "===>" + e.toString());
        }
        return accss_token;

    }

//    ----------------------------------synchronized method for refresh token end--------------------------------------------------------------------
}
