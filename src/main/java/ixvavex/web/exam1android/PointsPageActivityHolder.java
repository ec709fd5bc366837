package ixvavex.web.exam1android;

class PointsPageActivityHolder {

    /**
     * The static singleton object is held here.
     */
    static final PointsPageActivity instance = new PointsPageActivity();

}
