// Stand-in for the Agora RTM SDK's ResultCallback (native, not served).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
