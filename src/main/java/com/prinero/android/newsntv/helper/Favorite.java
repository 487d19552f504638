/*
 * Holds one favorited news entry: a record id, its text, the news id, a time string, a source, a
 * page and a selection flag. The six-argument constructor fills every field but the flag. The
 * five-argument one leaves _id at 0. The one-argument form sets only the news id, leaving the
 * strings null and _id at 0.
 */
package com.prinero.android.newsntv.helper;

public class Favorite {
	
	// fields
    int _id;
    String _fav;
    int News_id;
    /**
     * No constructor sets this, so every new Favorite starts unselected until setSelected is
     * called.
     */
    boolean selected = false;
    String time;
    private String source;
    private String page;
    
    // Empty constructor
    public Favorite(){
         
    }
     
    // constructor
    public Favorite(int keyId, String keyFav, int newId, String newTime,String newSource,String _page){
    	this._id = keyId;
    	this._fav = keyFav;
    	this.News_id=newId;
    	this.time = newTime;
    	// Source and page go through their setters, which only assign, so this matches writing the
    	// fields directly.
    	setSource(newSource);
    	setPage(_page);
    }
     
    // constructor
    public Favorite(String keyFav, int newId, String newTime,String newSource,String _page){
    	this._fav = keyFav;
    	this.News_id=newId;
    	this.time = newTime;
    	setSource(newSource);
    	setPage(_page);
    }
    
    // constructor
    public Favorite(int newId){
    	// Every other field keeps its default here: _id is 0, and the text, time, source and page
    	// are null.
    	this.News_id=newId;
    }
    
    // setting id
    public void setID(int keyId){
        this._id = keyId;
    }
     
    // getting ID
    public int getID(){
        return this._id;
    }
     
    // setting name
    public void setFAV(String name){
        this._fav = name;
    }
     
    // getting name
    public String getFAV(){
        return this._fav;
    }
    
 // setting News ID
    public void setNID(int NID){
        this.News_id = NID;
    }
     
    // getting News ID
    public int getNID(){
        return this.News_id;
    }
    
    // get time
    public String getTime(){
    	return time;
    }
    
    // set time
    public void setTime(String New_time){
    	time = New_time;
    }

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
