/*
 * Read-only holder for the status and result strings of a response.
 */
package com.vv.facebaby.ViewModel;

public class ApiResponse {
    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
