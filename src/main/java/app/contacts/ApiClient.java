/*
 * Builds one shared Retrofit client for the app's REST service and exposes the generated
 * NetworkService interface. The client uses Gson conversion, RxJava call adaptation, and an HTTP
 * logging interceptor that writes to Timber. getInstance creates the client lazily on first use.
 * parseErrorBody reuses the same Retrofit converters to decode error bodies. Two static helpers
 * wrap an image Uri in a progress-reporting multipart form body for upload.
 */
package app.contacts;

import android.net.Uri;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.configuration.ServerUrls;
import com.lorbelio.weshare.services.BaseResponse;
import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.NetworkService;

import com.google.gson.Gson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;

import timber.log.Timber;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
  private static ApiClient instance = null;

  private Retrofit retrofit;
  private HttpLoggingInterceptor loggingInterceptor;

  private NetworkService networkService;

  private ApiClient() {
    // Each line the interceptor produces is sent to Timber at debug level.
    loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
      @Override
      public void log(String message) {
        Timber.d(message);
      }
    });
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

    // This overrides the BASIC level set just above, so the starting level follows
    // AppConfiguration.isAnalyticsEnabled(): BASIC when true, NONE when false.
    setLoggingEnabled(AppConfiguration.isAnalyticsEnabled());
    Gson gson = AppConfiguration.getInstance().getGson();

    retrofit = new Retrofit.Builder()
                 .baseUrl(ServerUrls.getBaseUrl())
                 .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                 .addConverterFactory(GsonConverterFactory.create(gson))
                 .client(AppConfiguration.buildHttpClient(loggingInterceptor))
                 .build();

    networkService = retrofit.create(NetworkService.class);
  }

  /**
   * The first call constructs the client and every later call returns that same object.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      instance = new ApiClient();
    }

    return instance;
  }

  public NetworkService getNetworkService() {
    return networkService;
  }

  public void setLoggingEnabled(boolean enabled) {
    loggingInterceptor.setLevel(enabled ? HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
  }

  /**
   * Uses the converter registered on this Retrofit instance, so error JSON is read with the same
   * Gson as successful responses. Returns null when conversion throws an IOException.
   */
  public BaseResponse parseErrorBody(Response<?> response) {
    Converter<ResponseBody, BaseResponse> converter =
      retrofit.responseBodyConverter(BaseResponse.class, new Annotation[0]);
    BaseResponse error;
    try {
      error = converter.convert(response.errorBody());
    } catch (IOException e) {
      error = null;
    }

    return error;
  }

  /**
   * Produces a single form part named "cropped" with the fixed filename "cropped.jpeg". Its
   * content is an ImageUploadProgressRequestBody built from the Uri and the callback.
   */
  public static RequestBody buildCroppedImageBody(Uri uri, ImageUploadProgressRequestBody.UploadCallback listener) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);

    final String extension = ".jpeg";
    final String filename = "cropped" + extension;

    builder.addFormDataPart("cropped", filename, new ImageUploadProgressRequestBody(uri, listener));

    return builder.build();
  }

  /**
   * Same as buildCroppedImageBody, except the part is named "image" and uses the caller's
   * filename.
   */
  public static RequestBody buildImageBody(String filename, Uri uri, ImageUploadProgressRequestBody.UploadCallback listener) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);

    builder.addFormDataPart("image", filename, new ImageUploadProgressRequestBody(uri, listener));

    return builder.build();
  }

}
