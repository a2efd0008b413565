// Stands in for the Kakao SDK's KakaoParameterException.
package com.kakao.util;

public class KakaoParameterException extends Exception {
    public KakaoParameterException(String message) {
        super(message);
    }
}
