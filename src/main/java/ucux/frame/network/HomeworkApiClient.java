package ucux.frame.network;

import retrofit2.Retrofit;

/**
 * The client of the homework-checking calls; they are served beside the others, under the same
 * address.
 */
public class HomeworkApiClient {
    public static final HomeworkApiClient instance = new HomeworkApiClient();

    public static HomeworkApiClient getInstance() {
        return instance;
    }

    public Retrofit getRetrofit() {
        return ApiClient.getRetrofit();
    }
}
