package ixvavex.web.exam1android;

class QuestionnaireManagerHolder {

    /**
     * The static singleton object is held here.
     */
    static final QuestionnaireManager instance = new QuestionnaireManager();

}
