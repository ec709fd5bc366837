package ixvavex.web.exam1android;

class MainActivityHolder {

    /**
     * The static singleton object is held here.
     */
    static final MainActivity instance = new MainActivity();

}
