// Stand-in for the Facebook SDK's exception (a type only: the stand-in login never fails).
package com.facebook;

public class FacebookException extends RuntimeException {
}
