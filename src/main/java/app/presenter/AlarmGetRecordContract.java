/*
 * Empty contract type implemented by AlarmGetRecordPresenter, with no members.
 */
package app.presenter;

public interface AlarmGetRecordContract {
}
