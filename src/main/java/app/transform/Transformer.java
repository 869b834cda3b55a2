package app.transform;

/**
 * Mapper analogue with differently named mapping method.
 */
public interface Transformer<Result, Param> {

    /**
     * Same shape as Mapper, with the result type given first.
     */
    Result apply(Param param);

}
