/*
 * Holds one name record in private fields that are reached only through getters and setters, with
 * no validation.
 */
package com.prinero.android.newsntv.models.names;

public class GenericName {
    /**
     * An unset id reads as 0 and unset strings read as null.
     */
    private int NameID;
    private String Name;
    private String UrduName;
    private String Gender;
    public int getNameID() {
        return NameID;
    }
    public void setNameID(int nameId){
        NameID = nameId;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name){
        Name = name;
    }

    public String getUrduName() {
        return UrduName;
    }
    public void setUrduName(String urduName){
        UrduName = urduName;
    }

    public String getGender() { return Gender; }
    public void setGender(String gender) { Gender = gender; }
}
