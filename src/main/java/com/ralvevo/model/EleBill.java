package com.ralvevo.model;

/**
 * An electronic bill shown on the result screen.
 */
public class EleBill {
}
