/*
 * Declares an empty Serializable type with no fields or methods.
 */
package app.http.model;

import java.io.Serializable;

public class ApiResult implements Serializable {

}
