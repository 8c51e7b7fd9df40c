package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse: passed along with a Graph request's result.
 */
public class GraphResponse {
    GraphResponse() {
    }
}
