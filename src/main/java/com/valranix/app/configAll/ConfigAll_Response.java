/*
 * Declares ConfigAll_Response, a class with no fields or methods.
 */
package com.valranix.app.configAll;

public class ConfigAll_Response {
}
