/*
 * Value holder pairing a question with its response, a key, an ID exposed as getValueUNID, and a
 * required flag; only response and key can change after construction.
 */
package com.tallezo.activation;

public class QuestionObject {
	/**
	 * Text fields start empty, so a constructor that omits them leaves "" rather than null;
	 * required stays false unless a constructor sets it.
	 */
	String question = "";
	String response = "";
	String key = "";
	String vID = "";
	boolean required;
	
	public QuestionObject (String question) {
		this.question = question;
	}
	
	public QuestionObject (String question, String response, String key) {
		this.question = question;
		this.response = response;
		this.key = key;
	}
	
	public QuestionObject (String question, String response, String key, boolean required) {
		this.question = question;
		this.response = response;
		this.key = key;
		this.required = required;
	}
	
	public QuestionObject (String question, String response, String key, String vID, boolean required) {
		this.question = question;
		this.response = response;
		this.key = key;
		this.vID = vID;
		this.required = required;
	}
	
	public String getQuestion () {return question;}
	public String getResponse () {return response;}
	public String getKey () {return key;}
	public String getValueUNID () {return vID;}
	public boolean isRequired () {return required;}
	public void setResponse (String response) {this.response = response;}
	public void setKey (String key) {this.key = key;}
}
