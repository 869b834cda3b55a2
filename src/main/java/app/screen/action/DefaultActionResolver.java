/*
 * Annotation kept at runtime that names a SimpleActionResolver class for a type; because of
 * @Inherited, subclasses of an annotated class report it through reflection as well.
 */
package app.screen.action;

import com.finanteq.test.testactions.actions.SimpleActionResolver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DefaultActionResolver {
    Class<? extends SimpleActionResolver<?, ?>> defaultResolver();
}
