/*
 * Stand-in for the analytics agent's base model class: the records extend it and add their own
 * fields.
 */
package core.model;

public class BaseModel {
	public BaseModel() {
	}
}
