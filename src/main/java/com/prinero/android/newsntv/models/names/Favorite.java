/*
 * Holds an int id, a string value and a selection flag, with no logic beyond getters and setters.
 */
package com.prinero.android.newsntv.models.names;

public class Favorite {
   // private variables
   int _id;
   String _fav;
   /**
    * Starts false, so every constructor yields an unselected object.
    */
   boolean selected = false;
   // Empty constructor
   public Favorite(){

   }
   // constructor
   public Favorite(int id, String _fav){
       this._id = id;
       this._fav = _fav;
   }

   // constructor
   public Favorite(String fav){
       this._fav = fav;
   }

   // setting id
   public void setID(int id){
       this._id = id;
   }

   // getting id
   public int getID(){
       return this._id;
   }

   // setting fav
   public void setFAV(String fav){
       this._fav = fav;
   }

   // getting fav
   public String getFAV(){
       return this._fav;
   }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
