/*
 * Unchecked error raised when a drill shape name is already registered.
 */
package me.torreza.drills.exceptions;

public class ShapeAlreadyExistsException extends RuntimeException {

    public ShapeAlreadyExistsException(String shapeName){
        super("DrillShape " + shapeName + " already exists.");
    }

}
