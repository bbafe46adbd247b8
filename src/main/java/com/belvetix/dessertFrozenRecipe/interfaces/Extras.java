/*
 * Intent extra keys and the two list-mode values passed between screens.
 */
package com.belvetix.dessertFrozenRecipe.interfaces;

public interface Extras {
    String SELECTION = "from";
    String DATA = "id";
    int FAVOURITE_LIST = 1;
    int ALL_LIST = 0;
}
