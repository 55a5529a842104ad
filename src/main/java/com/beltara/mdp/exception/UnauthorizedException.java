package com.beltara.mdp.exception;

/**
 *  unauthorized
 */
public class UnauthorizedException extends Exception {
}
